/*
 * Gives Gson the full List<Branches> type for parsing branch lists.
 */
package garlarex.com.pos_print.Activities

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Branches

internal class SyncBranchesTypeToken : TypeToken<List<Branches>>()
