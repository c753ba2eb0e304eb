/*
 * Carries the List<Units> generic type for Gson, which erasure would otherwise lose.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Units

internal class UnitsAllType : TypeToken<List<Units>>()
