// Host stand-in: a fixed-size list with a default element.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> elements;
    private final E defaultValue;

    private NonNullList(int size, E defaultValue) {
        this.elements = new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(defaultValue)));
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        return new NonNullList<>(size, defaultValue);
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public E set(int index, E element) {
        return elements.set(index, Objects.requireNonNull(element));
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void clear() {
        Collections.fill(elements, defaultValue);
    }
}
