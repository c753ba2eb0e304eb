/*
 * Gson type token that keeps the generic type List<SubCategory> for deserializing a JSON array.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.SubCategory

internal class SubCategoryByIdType : TypeToken<List<SubCategory>>()
