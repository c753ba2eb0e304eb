/*
 * Lets Gson deserialize into List<Taxes> by capturing the generic type in a subclass.
 */
package garlarex.com.pos_print.DbHandler

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.Taxes

internal class TaxesAllType : TypeToken<List<Taxes>>()
