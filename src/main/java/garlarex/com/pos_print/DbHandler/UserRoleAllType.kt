/*
 * Keeps List<UserRole> as a runtime type so Gson can parse a JSON array into it.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.UserRole

internal class UserRoleAllType : TypeToken<List<UserRole>>()
