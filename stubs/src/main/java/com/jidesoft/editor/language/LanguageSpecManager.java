// Stand-in for com.jidesoft.editor.language.LanguageSpecManager (commercial JIDE code editor): the
// registry of known languages, by name.
package com.jidesoft.editor.language;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageSpecManager {

    private static final LanguageSpecManager INSTANCE = new LanguageSpecManager();

    private final Map<String, LanguageSpec> specs = new ConcurrentHashMap<String, LanguageSpec>();

    private LanguageSpecManager() {
    }

    public static LanguageSpecManager getInstance() {
        return INSTANCE;
    }

    public void registerLanguageSpec(LanguageSpec spec) {
        specs.put(spec.getName(), spec);
    }

    public LanguageSpec getLanguageSpec(String name) {
        return name == null ? null : specs.get(name);
    }
}
