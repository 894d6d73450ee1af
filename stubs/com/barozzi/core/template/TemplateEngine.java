// Stands in for the com.barozzi.core framework: renders a FreeMarker template kept in res/raw.
package com.barozzi.core.template;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import freemarker.core.HTMLOutputFormat;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapperBuilder;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

/**
 * Renders res/raw/&lt;name&gt; with FreeMarker, using the values given to {@link #put}.
 */
public class TemplateEngine {

    private final Context context;
    private final Configuration configuration;
    private final Map<String, Object> values = new HashMap<>();

    /**
     * @param html true for HTML output (values are escaped)
     */
    public TemplateEngine(Context context, boolean html) {
        this.context = context;
        configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setDefaultEncoding("UTF-8");
        configuration.setLocale(Locale.FRANCE);
        // Errors go to the caller as exceptions; nothing is written into the output or the log.
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        // The default wrapper exposes JavaBean getters, e.g. ${indemniteLegale.value}.
        configuration.setObjectWrapper(
                new DefaultObjectWrapperBuilder(Configuration.VERSION_2_3_34).build());
        if (html) {
            configuration.setOutputFormat(HTMLOutputFormat.INSTANCE);
        }
    }

    /** Makes a value available to the templates under the given name. */
    public void put(String name, Object value) {
        values.put(name, value);
    }

    /** Renders the raw resource named templateName and returns the text. */
    public String render(String templateName) {
        int id = context.getResources().getIdentifier(templateName, "raw",
                context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("No raw resource named " + templateName);
        }
        try (Reader reader = new InputStreamReader(
                context.getResources().openRawResource(id), StandardCharsets.UTF_8)) {
            Template template = new Template(templateName, reader, configuration);
            StringWriter out = new StringWriter();
            template.process(values, out);
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot render template " + templateName, e);
        }
    }
}
