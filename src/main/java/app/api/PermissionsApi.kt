package app.api

import com.cytatec.handoff.models.PermissionRequest
import com.cytatec.handoff.models.PermissionResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Permission look-up (ProjectRepositoryImpl.getFilterViewPermission, built by
 * HandoffViewModelFactory id 6). Needs the auth token.
 */
interface PermissionsApi {

    /** Which resources of request.resourceType the subject holds request.permission on. */
    @POST("permissions/v1/check")
    suspend fun requestPermission(@Body request: PermissionRequest): PermissionResponse
}
