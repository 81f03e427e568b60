package converters;

import android.content.ContentValues;
import android.database.Cursor;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.internal.convert.ConverterRegistry;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The field-converter registry of one Cupboard, as the reflection mapper reads it. Cupboard keeps
 * it in its private field mConverterRegistry (nl.qbusict.cupboard.internal.convert.ConverterRegistry),
 * and the registry keeps these members private too; they are read by reflection under their names
 * in the served jar.
 */
public final class ConverterCache {
    /** Finished converters by field type (mFieldConverterCache). */
    public final Map converters;

    /** Per thread, the converters still being built, by field type (mFieldConverterCalls). */
    public final ThreadLocal<Map> pendingCalls;

    /** Per thread, the entity types whose converters are being built (mEntityConverterCalls). */
    public final ThreadLocal<Map> activeTypes;

    /** The converter factories, tried in order (mFieldConverterFactories). */
    public final List factories;

    /** The Cupboard the registry belongs to (mCupboard). */
    public final Cupboard config;

    private ConverterCache(Object registry) {
        converters = (Map) read(ConverterRegistry.class, registry, "mFieldConverterCache");
        pendingCalls = (ThreadLocal<Map>) read(ConverterRegistry.class, registry, "mFieldConverterCalls");
        activeTypes = (ThreadLocal<Map>) read(ConverterRegistry.class, registry, "mEntityConverterCalls");
        factories = (List) read(ConverterRegistry.class, registry, "mFieldConverterFactories");
        config = (Cupboard) read(ConverterRegistry.class, registry, "mCupboard");
    }

    /** The registry of the given Cupboard. */
    public static ConverterCache of(Cupboard cupboard) {
        return new ConverterCache(read(Cupboard.class, cupboard, "mConverterRegistry"));
    }

    private static Object read(Class<?> declaringClass, Object owner, String name) {
        try {
            Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No field " + name + " in " + declaringClass.getName(), e);
        }
    }

    /**
     * Stands for a converter whose type is still being built higher up this thread's stack (a type
     * that refers to itself); once the build ends, delegate is the finished converter.
     */
    public static final class FutureConverter<T> implements FieldConverter<T> {
        public FieldConverter<T> delegate;

        @Override
        public EntityConverter.ColumnType getColumnType() {
            return delegate.getColumnType();
        }

        @Override
        public void toContentValue(T v, String column, ContentValues target) {
            delegate.toContentValue(v, column, target);
        }

        @Override
        public T fromCursorValue(Cursor c, int idx) {
            return delegate.fromCursorValue(c, idx);
        }
    }
}
