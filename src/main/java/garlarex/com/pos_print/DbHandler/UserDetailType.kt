/*
 * Gson type token for deserializing a JSON array into List<Users>.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Users

internal class UserDetailType : TypeToken<List<Users>>()
