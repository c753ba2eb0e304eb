/*
 * Gson type token that carries the full List<TableDetails> type when parsing a JSON array.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.TableDetails

internal class TableDetailType : TypeToken<List<TableDetails>>()
