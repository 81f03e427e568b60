/*
 * A SparseLongArray whose overridden reads take the shared read lock and whose writes take the
 * exclusive write lock of one ReentrantReadWriteLock, so readers run together while a writer runs
 * alone. Each method locks, delegates to super and unlocks in a finally block. Each lock covers a
 * single call only. A sequence such as size followed by keyAt can still see changes made in
 * between unless the caller holds readLock itself.
 */
package app.concurrent;

import android.annotation.TargetApi;
import android.util.SparseLongArray;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * SparseLongArray exists from API level 18.
 */
@TargetApi(18)
public final class ReadWriteSparseLongArray extends SparseLongArray {

  /**
   * Write lock.
   */
  public final Lock writeLock;
  /**
   * Read lock.
   */
  public final Lock readLock;

  /**
   * Constructs ReadWriteSparseLongArray instance.
   */
  public ReadWriteSparseLongArray() {
    super();
    // Both locks come from one ReadWriteLock, so a writer excludes every reader and every other
    // writer.
    final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    writeLock = readWriteLock.writeLock();
    readLock = readWriteLock.readLock();
  }

  @Override
  public void append(final int key, final long value) {
    writeLock.lock();
    try {
      // append is quick when the key is larger than every stored key; otherwise SparseLongArray
      // treats it like put.
      super.append(key, value);
    } finally {
      try {
        // Any exception thrown by unlock is discarded, so it cannot replace the method's result or
        // its original exception.
        writeLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public void clear() {
    writeLock.lock();
    try {
      super.clear();
    } finally {
      try {
        writeLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public SparseLongArray clone() {
    readLock.lock();
    try {
      // The copy is taken under the read lock, so no writer changes the arrays while they are
      // copied.
      return super.clone();
    } finally {
      try {
        readLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public void delete(final int key) {
    writeLock.lock();
    try {
      super.delete(key);
    } finally {
      try {
        writeLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public long get(final int key, final long valueIfKeyNotFound) {
    readLock.lock();
    try {
      // valueIfKeyNotFound is returned when the key is absent.
      return super.get(key, valueIfKeyNotFound);
    } finally {
      try {
        readLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public int indexOfKey(final int key) {
    readLock.lock();
    try {
      // A negative result means the key is absent.
      return super.indexOfKey(key);
    } finally {
      try {
        readLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public int indexOfValue(final long value) {
    readLock.lock();
    try {
      // A linear search that finds one matching key even if several keys share the value.
      return super.indexOfValue(value);
    } finally {
      try {
        readLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public int keyAt(final int index) {
    readLock.lock();
    try {
      // The index must be in 0 to size() - 1, and an index read earlier can go stale once the lock
      // is released.
      return super.keyAt(index);
    } finally {
      try {
        readLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public void put(final int key, final long value) {
    writeLock.lock();
    try {
      // put replaces the value of an existing key instead of adding a duplicate.
      super.put(key, value);
    } finally {
      try {
        writeLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public void removeAt(final int index) {
    writeLock.lock();
    try {
      // removeAt shifts later entries down, so indexes held from before the call no longer match.
      super.removeAt(index);
    } finally {
      try {
        writeLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public int size() {
    readLock.lock();
    try {
      return super.size();
    } finally {
      try {
        readLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  @Override
  public long valueAt(final int index) {
    readLock.lock();
    try {
      return super.valueAt(index);
    } finally {
      try {
        readLock.unlock();
      } catch (final Throwable ignored) {
      }
    }
  }

  /**
   * Constructs ReadWriteSparseLongArray instance.
   *
   * @param initialCapacity the initial capacity
   */
  public ReadWriteSparseLongArray(final int initialCapacity) {
    super(initialCapacity);
    // Same lock setup as the no-argument constructor, with a presized backing store.
    final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    writeLock = readWriteLock.writeLock();
    readLock = readWriteLock.readLock();
  }
}
