/*
 * Gson type token describing List<UserRole> for parsing JSON arrays.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.UserRole

internal class UserRoleByIdType : TypeToken<List<UserRole>>()
