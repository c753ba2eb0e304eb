/*
 * Gson type token capturing the nullable APIErrorResponse type for deserialization.
 */
package garlarex.com.pos_print.Activities.Product

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.APIErrorResponse

internal class ProductDeleteActionOnResponseType : TypeToken<APIErrorResponse?>()
