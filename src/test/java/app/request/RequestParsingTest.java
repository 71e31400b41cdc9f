/*
 * Checks how the two request types parse. The JSON request is built from a Gson TypeToken; it
 * keeps its previous result when a parse fails and becomes invalid on a JSON null. The model
 * request hands the raw stream text to a parser that its factory makes for the model class.
 */
package app.request;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import model.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RequestParsingTest {

    /**
     * A minimal model for the factory test; the parser fills name, so the assertion shows what the
     * parser received.
     */
    public static class Card implements Model {
        String name;
    }

    @Test
    public void jsonRequestKeepsItsLastGoodResultOnBadJson() throws IOException {
        FormattedJsonRequest<Map<String, String>> request = new FormattedJsonRequest<>(
                "u", "cards", new TypeToken<Map<String, String>>() {}, null);
        // Before anything is loaded, the request has no result and reports itself invalid.
        assertFalse(request.isValid());
        request.loadFromString(false, "{\"a\":\"1\"}");
        assertEquals("1", request.getResult().get("a"));
        try {
            // Malformed JSON throws IOException, and the result from the previous good load is
            // still there afterwards.
            request.loadFromString(false, "{broken");
            fail();
        } catch (IOException expected) {
            assertEquals("1", request.getResult().get("a"));
        }
        // A literal JSON null parses without error but leaves the request invalid.
        request.loadFromString(false, "null");
        assertFalse(request.isValid());
    }

    @Test
    public void modelRequestParsesStreamsWithTheFactorysParser() throws IOException {
        ModelRequest<Card> request = new ModelRequest<>("u", "m", Card.class,
                cls -> data -> {
                    Card card = new Card();
                    card.name = cls.getSimpleName() + ":" + data;
                    return card;
                });
        request.loadFromStream(false, new ByteArrayInputStream("xyz".getBytes()), 3);
        assertTrue(request.isValid());
        assertEquals("Card:xyz", request.getResult().name);
    }
}
