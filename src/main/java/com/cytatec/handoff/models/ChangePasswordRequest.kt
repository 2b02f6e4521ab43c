package com.cytatec.handoff.models

/**
 * Handle for change password request.
 */
class ChangePasswordRequest (val email:String?,val previousPassword:String? , val newPassword:String?)
