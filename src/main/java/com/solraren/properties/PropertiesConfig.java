package com.solraren.properties;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 功能开关配置
 * <p>
 * Reads the switches shipped in the assets file config.properties. A key that is missing, or a
 * file that cannot be read, counts as false.
 */
public class PropertiesConfig {

    private static final String CONFIG_FILE = "config.properties";

    private final Properties properties = new Properties();

    public PropertiesConfig(Context context) {
        try (InputStream inputStream = context.getAssets().open(CONFIG_FILE)) {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(properties.getProperty(key, "false").trim());
    }
}
