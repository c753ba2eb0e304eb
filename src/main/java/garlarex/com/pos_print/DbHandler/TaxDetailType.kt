/*
 * Gson type token for turning a JSON array into a List<Taxes>.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Taxes

internal class TaxDetailType : TypeToken<List<Taxes>>()
