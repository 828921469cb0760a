/*
 * Modules of the stand-in server (see StubServer): the mortgage rates. The data section "rates"
 * holds {"commercial": {key: [{title, data: [{title, data: rate}]}]}, "gjj": {...}}, the shape
 * Base_Loan_Activity.getRateFromServer reads; each rate is a yearly rate as a fraction.
 */
package house.stub;

import com.google.gson.JsonElement;

final class RateModules {
    private RateModules() {
    }

    static void install(StubServer s) {
        // 房贷利率: the current rate tables, both kinds
        s.register("mortgage.rate", req -> {
            JsonElement rates = s.data().get("rates");
            if (rates == null || !rates.isJsonObject() || rates.getAsJsonObject().size() == 0) {
                return StubServer.Reply.error("暂无利率数据");
            }
            return StubServer.Reply.ok(rates.deepCopy());
        });
    }
}
