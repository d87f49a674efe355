package com.mirivio.android.di;

<<<<<<< HEAD
public interface SubcomponentBuilder<T> {
=======
public interface SubcomponentBuilder<V> {
>>>>>>> 626eff72910fca2f29bd7cfbd2c964502a85a343
    /**
     * Returns the component; a builder declared without V gives Object, which callers cast.
     */
<<<<<<< HEAD
    T build();
=======
    V build();
>>>>>>> 626eff72910fca2f29bd7cfbd2c964502a85a343
}
