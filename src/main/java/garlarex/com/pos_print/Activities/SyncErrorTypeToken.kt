/*
 * Gives Gson the APIErrorResponse type for parsing error bodies.
 */
package garlarex.com.pos_print.Activities

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.APIErrorResponse

internal class SyncErrorTypeToken : TypeToken<APIErrorResponse>()
