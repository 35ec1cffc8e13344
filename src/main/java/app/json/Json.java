package app.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The JSON mapper of the analytics client.
 */
public abstract class Json {

    /**
     * Unknown properties are ignored, so replies with added fields still read. Configure it here
     * only, before first use, since the mapper is shared.
     */
    public static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
}
