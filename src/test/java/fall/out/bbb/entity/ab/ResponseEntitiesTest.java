/*
 * Parses sample server JSON into each response entity with JsonUtils.fromJson, then checks fields
 * of nested inner classes, getters and toString output. Each block stands alone, with one entity,
 * one JSON string and one or two assertions.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.util.JsonUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The six response entities are filled from the server's JSON through JsonUtils, inner classes included.
 */
public class ResponseEntitiesTest {

    @Test
    public void serverJsonFillsEveryEntityAndItsInnerClassesAndPrintsThem() {
        ABActionGetbanks banks = JsonUtils.fromJson("{\"data\":{\"banks\":[{\"id\":\"7\",\"bank_name\":\"工商银行\"}]}}",
                ABActionGetbanks.class);
        assertEquals("工商银行", banks.data.banks.get(0).bank_name);
        // toString prints each string field as name='value' and includes the entries of inner
        // lists.
        assertTrue(banks.toString().contains("bank_name='工商银行'"));

        ABActionGetbankset set = JsonUtils.fromJson("{\"data\":{\"list\":[{\"card_number\":\"6222\"}]}}",
                ABActionGetbankset.class);
        assertTrue(set.toString().contains("card_number='6222'"));

        ABActionGetprize prize = JsonUtils.fromJson("{\"data\":{\"total\":\"2\",\"prizes\":[{\"bonus_money\":\"8.8\"}]}}",
                ABActionGetprize.class);
        // Both the top-level total and a field of an entry in the inner prizes list must appear in
        // one toString.
        assertTrue(prize.toString().contains("total='2'") && prize.toString().contains("bonus_money='8.8'"));

        ABRecordGetgametype types = JsonUtils.fromJson("{\"data\":{\"gametype\":[{\"game_name\":\"极速28\"}]}}",
                ABRecordGetgametype.class);
        assertEquals("极速28", types.data.gametype.get(0).game_name);

        ABTrendDomai trend = JsonUtils.fromJson("{\"mLongDragons\":[{\"gameType\":\"大\",\"gameTeam\":\"5\"}],"
                + "\"OneBall\":{\"gameBig\":\"3\"}}", ABTrendDomai.class);
        // The JSON key mLongDragons fills the list that getLongDragons returns.
        assertEquals("5", trend.getLongDragons().get(0).getGameTeam());
        assertTrue(trend.toString().contains("gameBig='3'"));
        // Lists the JSON leaves out keep their empty default.
        assertEquals(0, trend.getLuckyNumCounts().size());

        RedPackBean pack = JsonUtils.fromJson("{\"title\":\"红包\",\"show_time_end\":99,\"table_id\":[\"1\"],"
                + "\"img_url\":{\"wapSmall\":\"u\"},\"get_condition\":{\"money\":\"10\"}}", RedPackBean.class);
        // show_time_end is a bare JSON number here, unlike the quoted strings in the other
        // entities.
        assertEquals(99, pack.getShow_time_end());
        assertEquals("u", pack.getImg_url().getWapSmall());
        // The nested objects img_url and get_condition become inner-class instances with their own
        // getters.
        assertEquals("10", pack.getGet_condition().getMoney());
    }
}
