/*
 * Exposes SmogBindings to scripts under the global name "Smog" and lets scripts reach classes
 * anywhere under the dev.landarel.smog package.
 */
package dev.landarel.smog.compat;

import dev.latvian.mods.kubejs.plugin.ClassFilter;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;

public class SmogKubeJSPlugin implements KubeJSPlugin {

    @Override
    public void registerBindings(BindingRegistry bindings) {
        bindings.add("Smog", SmogBindings.class);
    }

    @Override
    public void registerClasses(ClassFilter filter) {
        filter.allow("dev.landarel.smog");
    }
}
