package androidx.credentials;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_other_sign_in = 0x7f0801af;

    public static final int ic_passkey = 0x7f0801b0;

    public static final int ic_password = 0x7f0801b1;

    private drawable() {}
  }

  public static final class string {
    public static final int android_credentials_TYPE_PASSWORD_CREDENTIAL = 0x7f13006b;

    public static final int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 0x7f13006c;

    private string() {}
  }
}
