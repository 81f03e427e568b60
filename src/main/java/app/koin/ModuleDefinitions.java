package app.koin;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Adds hand-built bean definitions to a Koin module, the way Module.single/factory add the ones
 * the DSL builds.
 */
public final class ModuleDefinitions {
    private ModuleDefinitions() {
    }

    /** Qualifier of the root scope, which every definition declared outside a scope block belongs to. */
    public static Qualifier rootQualifier() {
        return ScopeRegistry.Companion.getRootScopeQualifier();
    }

    /**
     * One instance factory for the definition's kind, indexed under its primary type and each
     * secondary type. An index already present in the module is an override error.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static InstanceFactory<?> addDefinition(Module module, BeanDefinition<?> definition) {
        InstanceFactory factory;
        switch (definition.getKind()) {
            case Singleton:
                factory = new SingleInstanceFactory(definition);
                break;
            case Scoped:
                factory = new ScopedInstanceFactory(definition);
                break;
            default:
                factory = new FactoryInstanceFactory(definition);
                break;
        }
        List<KClass<?>> types = new ArrayList<>();
        types.add(definition.getPrimaryType());
        types.addAll(definition.getSecondaryTypes());
        for (KClass<?> type : types) {
            String key = BeanDefinitionKt.indexKey(type, definition.getQualifier(), definition.getScopeQualifier());
            if (module.getMappings().containsKey(key)) {
                ModuleKt.overrideError(factory, key);
            }
            module.getMappings().put(key, factory);
        }
        if (module.getCreatedAtStart() && factory instanceof SingleInstanceFactory) {
            module.getEagerInstances().add((SingleInstanceFactory<?>) factory);
        }
        return factory;
    }

    /** Adds the definition, then hands back the qualifier named name for the definition that follows it. */
    public static Qualifier addDefinitionNamed(Module module, BeanDefinition<?> definition, String name) {
        addDefinition(module, definition);
        return new StringQualifier(name);
    }
}
