/*
 * Turns a Retrofit response into a Resource by delegating to ResultMapper.toResult.
 */
package app.network

import app.player.data.Resource
import retrofit2.Response

fun <T> Response<T>.toResult(): Resource<T> = ResultMapper.toResult(this)
