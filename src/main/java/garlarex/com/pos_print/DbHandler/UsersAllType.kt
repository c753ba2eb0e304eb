/*
 * Captures List<Users> as a runtime type for Gson list deserialization.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Users

internal class UsersAllType : TypeToken<List<Users>>()
