package mapping;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

/**
 * The YAML mapper of the disk-backed stores; fields the data class no longer has are skipped.
 */
public abstract class Mappers {

    /**
     * A configured ObjectMapper is thread-safe, so this one instance serves every store.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper(new YAMLFactory())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
}
