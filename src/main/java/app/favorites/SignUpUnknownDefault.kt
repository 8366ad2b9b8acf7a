package app.favorites

import app.player.data.Resource
import response.CredentialsResponse

/** Result used when signing up fails for an unknown reason. */
object SignUpUnknownDefault : () -> Resource<out CredentialsResponse> {
    /**
     * Supplied to the wrapper as its fallback when sign-up fails for an unknown reason.
     */
    override fun invoke() = Resource.failure<CredentialsResponse>("UNKNOWN")
}
