/*
 * Gson type token for parsing a failed update response's body into APIErrorResponse.
 */
package garlarex.com.pos_print.Activities.Category

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.APIErrorResponse

class UpdateCategoryErrorType : TypeToken<APIErrorResponse>()
