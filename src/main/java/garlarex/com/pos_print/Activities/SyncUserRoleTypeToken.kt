/*
 * Gives Gson the full List<UserRole> type for parsing role lists.
 */
package garlarex.com.pos_print.Activities

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.UserRole

internal class SyncUserRoleTypeToken : TypeToken<List<UserRole>>()
