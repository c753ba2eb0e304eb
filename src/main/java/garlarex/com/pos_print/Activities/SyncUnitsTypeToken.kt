/*
 * Gives Gson the full List<Units> type for parsing unit lists.
 */
package garlarex.com.pos_print.Activities

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Units

internal class SyncUnitsTypeToken : TypeToken<List<Units>>()
