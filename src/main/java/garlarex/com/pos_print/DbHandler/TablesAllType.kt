/*
 * Subclassing TypeToken keeps List<TableDetails> available at runtime for Gson list parsing.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.TableDetails

internal class TablesAllType : TypeToken<List<TableDetails>>()
