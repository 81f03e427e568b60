package app.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Class extended ArrayList with a thread safe read/write lock.
 *
 * @param <T> type of collection elements.
 *
 * @see java.util.ArrayList
 * @see java.util.concurrent.locks.ReadWriteLock
 */
public final class ReadWriteArrayList<T> extends ArrayList<T> {

  /**
   * Read lock.
   */
  public final Lock readLock;

  /**
   * Write lock.
   */
  public final Lock writeLock;

  /**
   * Initializes a new instance of the {@link java.util.ArrayList} class that is empty.
   *
   * @see ReadWriteLock
   */
  public ReadWriteArrayList() {
    // Readers and writers share one ReentrantReadWriteLock, so reads can run together while each
    // write excludes all other access. The locks are public so a caller can hold one across
    // several calls.
    final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    readLock = readWriteLock.readLock();
    writeLock = readWriteLock.writeLock();
  }

  @Override
  public boolean add(final T item) {
    writeLock.lock();
    try {
      return super.add(item);
    } finally {
      // Any exception from unlock is swallowed, so it cannot replace the return value or an
      // exception thrown by the list call.
      try {
        writeLock.unlock();
      } catch (Throwable ignored) {
      }
    }
  }

  @Override
  public boolean contains(final Object item) {
    readLock.lock();
    try {
      //noinspection SuspiciousMethodCalls
      return super.contains(item);
    } finally {
      try {
        readLock.unlock();
      } catch (Throwable ignored) {
      }
    }
  }

  @Override
  public boolean containsAll(final Collection<?> collection) {
    readLock.lock();
    try {
      // An empty collection gives true. Calling super.contains avoids taking the read lock again
      // for every item.
      for (Object item : collection) {
        if (!super.contains(item)) {
          return false;
        }
      }
    } finally {
      try {
        readLock.unlock();
      } catch (Throwable ignored) {
      }
    }
    return true;
  }

  /**
   * Adds the item if it is not in this collection yet, otherwise replaces the equal item.
   *
   * @param item the item to add or replace.
   * @return true if added, false if replaced.
   */
  public boolean addOrReplace(final T item) {
    writeLock.lock();
    try {
      // The lookup and the add or set run under one write lock, so no other thread can insert an
      // equal item between them.
      final int pos = super.indexOf(item);
      if (pos == -1) {
        return super.add(item);
      }
      super.set(pos, item);
    } finally {
      try {
        writeLock.unlock();
      } catch (Throwable ignored) {
      }
    }
    return false;
  }

  @Override
  public int indexOf(final Object item) {
    readLock.lock();
    try {
      //noinspection SuspiciousMethodCalls
      return super.indexOf(item);
    } finally {
      try {
        readLock.unlock();
      } catch (Throwable ignored) {
      }
    }
  }

  @Override
  public T remove(final int location) {
    writeLock.lock();
    try {
      return super.remove(location);
    } finally {
      try {
        writeLock.unlock();
      } catch (Throwable ignored) {
      }
    }
  }

  @Override
  public boolean removeAll(final Collection<?> collection) {
    boolean modified = false;
    writeLock.lock();
    try {
      // Removing through the iterator may call this class's remove(int). The write lock is
      // reentrant, so the same thread takes it again without blocking.
      for (final Iterator<T> iterator = iterator(); iterator.hasNext(); ) {
        final T item = iterator.next();
        if (collection.contains(item)) {
          iterator.remove();
          modified = true;
        }
      }
    } finally {
      try {
        writeLock.unlock();
      } catch (Throwable ignored) {
      }
    }
    // Stays false when nothing matched, including for an empty collection.
    return modified;
  }

  @Override
  public boolean retainAll(final Collection<?> collection) {
    writeLock.lock();
    try {
      return super.retainAll(collection);
    } finally {
      try {
        writeLock.unlock();
      } catch (Throwable ignored) {
      }
    }
  }

  @Override
  public T set(final int location, final T item) {
    writeLock.lock();
    try {
      return super.set(location, item);
    } finally {
      try {
        writeLock.unlock();
      } catch (Throwable ignored) {
      }
    }
  }
}
