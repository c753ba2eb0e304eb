/*
 * Supplies the Gson type token that parses failed floor-insert error bodies into APIErrorResponse.
 */
package garlarex.com.pos_print.Activities.Floor

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.APIErrorResponse

internal class AddFloorErrorType : TypeToken<APIErrorResponse>()
