/*
 * Gives Gson the full List<Users> type for parsing user lists.
 */
package garlarex.com.pos_print.Activities

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Users

internal class SyncUsersTypeToken : TypeToken<List<Users>>()
