/*
 * Gives Gson the full List<ShopDetails> type for parsing shop lists.
 */
package garlarex.com.pos_print.Activities

import com.google.gson.reflect.TypeToken

import garlarex.com.pos_print.api.model.ShopDetails

internal class SyncShopDetailsTypeToken : TypeToken<List<ShopDetails>>()
