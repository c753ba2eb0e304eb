/*
 * Mutable holder whose code starts empty and whose rate starts at zero until the caller sets them.
 */
package garlarex.com.pos_print.api.model

/**
 * One currency of the exchange rates: its code and its rate against the rates' base. Lists show
 * and filter it by its code.
 */
class CurrencyRate {
    var currency: String = ""
    var amount: Double = 0.0

    override fun toString(): String {
        return currency
    }
}
