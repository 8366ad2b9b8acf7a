/*
 * Pairs a resource status with a message; the status defaults to success.
 */
package app.ui

import app.player.data.Resource

class StatusMessage(
    val status: Resource.ResourceStatus = Resource.ResourceStatus.SUCCESS,
    val message: String = ""
)
