/*
 * Gives Gson the full List<Modules> type for parsing module lists.
 */
package garlarex.com.pos_print.Activities

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Modules

internal class SyncModulesTypeToken : TypeToken<List<Modules>>()
