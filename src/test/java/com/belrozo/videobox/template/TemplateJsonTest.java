/*
 * Round-trips chat template JSON. fromJson reads a Gson JsonObject, writeJson writes through a
 * JsonWriter, and the output must equal the input string exactly. So field order, nesting and the
 * leaving out of absent fields all have to be kept. isSupported is checked against each template's
 * version, and button items are applied to a TextView to check the disabled style. A version that
 * is not a number reads as 0 without stopping the rest of the parse.
 */
package com.belrozo.videobox.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class TemplateJsonTest {

    /**
     * A default JsonWriter adds no indentation, so the output can be compared character by
     * character.
     */
    private static String write(TemplateBase template) throws IOException {
        StringWriter out = new StringWriter();
        template.writeJson(new JsonWriter(out));
        return out.toString();
    }

    @Test
    public void templatesRoundTripThroughTheirJson() throws IOException {
        String resource = "{\"type\":\"attachments\",\"fall_back\":\"a file\",\"version\":1,"
                + "\"resource_url\":\"https://files.example/a.pdf\",\"ext\":\"pdf\",\"size\":2048,"
                + "\"information\":{\"title\":{\"text\":\"Report\",\"style\":{\"color\":\"#FF0000\",\"bold\":true,\"italic\":false}},"
                + "\"description\":{\"text\":\"Q3\"}},\"event_id\":\"e1\"}";
        TemplateResource parsed = TemplateResource.fromJson(JsonParser.parseString(resource).getAsJsonObject());
        assertEquals("Report", parsed.getInformation().getTitle().getText());
        // The exact match requires the keys to come back in the order type, fall_back, version and
        // so on, and the nested style to keep its three flags.
        assertEquals(resource, write(parsed));
        // Version 1 is supported; the button list below carries version 2 and is not.
        assertTrue(parsed.isSupported());

        String buttons = "{\"type\":\"actions\",\"version\":2,\"limit\":3,\"event_id\":\"e2\","
                + "\"items\":[{\"text\":\"OK\",\"style\":\"primary\",\"value\":\"ok\"},{\"text\":\"No\",\"style\":\"Disabled\"}]}";
        TemplateButtonList list = TemplateButtonList.fromJson(JsonParser.parseString(buttons).getAsJsonObject());
        assertEquals(buttons, write(list));
        assertFalse("newer than the engine reads", list.isSupported());

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The disabled item is applied first and the enabled one second to the same view, so
        // applyToView has to set enabled in both directions.
        list.getItems().get(1).applyToView(view);
        assertTrue(list.getItems().get(1).isDisabled());
        assertFalse(view.isEnabled());
        list.getItems().get(0).applyToView(view);
        assertTrue(view.isEnabled());
    }

    @Test
    public void aVersionThatIsNoNumberIsSkipped() {
        // Both JSON null and a string yield version 0, while limit is still read as 3.
        for (String version : new String[]{"null", "\"beta\""}) {
            TemplateButtonList list = TemplateButtonList.fromJson(JsonParser.parseString(
                    "{\"type\":\"actions\",\"version\":" + version + ",\"limit\":3}").getAsJsonObject());
            assertEquals(0, list.getVersion());
            assertEquals(3, list.getLimit());
        }
    }
}
