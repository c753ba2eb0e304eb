/*
 * Gson type token capturing List<Units> so a JSON array parses into typed objects.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Units

internal class UnitType : TypeToken<List<Units>>()
