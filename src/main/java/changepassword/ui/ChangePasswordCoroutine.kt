/*
 * Sends a password change for the stored email and maps the outcome to UI state: success records
 * the change and schedules ActionRunnable after 300 ms, while failure logs the error and posts a
 * message chosen by exception type. Both paths post false to buttonEnabled.
 */
package changepassword.ui

import android.os.Handler
import android.os.Looper
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ChangePasswordRequest
import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.models.NetworkError
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordViewModel
import app.handlers.ActionRunnable
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.SocketTimeoutException

suspend fun ChangePasswordViewModel.changePasswordCoroutine(password : String, confirm: String) {
  // Errors from building the request or from the repository call are caught here and handled in
  // the else branch.
  val result = runCatching {
    val request = ChangePasswordRequest(handoffPref.getEmail(), password, confirm)
    onBoardingRepository.changePassword(request)
  }
  val engaged = result.exceptionOrNull()
  if(engaged == null) {
    val data = result.getOrThrow()
    handoffPref.setPasswordChanged(true)
    withContext(coroutineDispatcherProvider.getIoDispatcher()){
      // The handler is bound to the main looper, so the runnable runs on the main thread even
      // though this block runs on the IO dispatcher.
      val handler = Handler(Looper.getMainLooper())
      handler.postDelayed(
        ActionRunnable(
          this@changePasswordCoroutine,
          14
        ),
        300L
      )

      buttonEnabled.postValue(false)

    }
  }
  else{
    withContext(coroutineDispatcherProvider.getIoDispatcher()){
      val error = engaged
      logError(error)
      buttonEnabled.postValue(false)
      // The first matching type wins; HTTP 500 gives server_error, and any other code, such as
      // 404, falls to generic_error.
      val message = when {
        error is ErrorResponse -> error.message
        error is SocketTimeoutException -> resourceProvider.getString(R.string.connection_timeout)
        error is NetworkError -> resourceProvider.getString(R.string.network_connection_error)
        error is HttpException -> {
          when (error.code()) {
            500 -> resourceProvider.getString(R.string.server_error)
            else -> resourceProvider.getString(R.string.generic_error)
          }
        }
        else -> resourceProvider.getString(R.string.generic_error)
      }
      errorMessage.postValue(message)
    }
  }
}
