// The DI factory's names for the e-mail validator the login and forgot-password screens take
// (their constructors take the class, so both names are the class).
package app.support

typealias AppInfo = EmailValidator

typealias AppInfoImpl = EmailValidator
