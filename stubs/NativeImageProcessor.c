/* Stand-in for the photo-filter library's native library NativeImageProcessor: the editor loads it
   at start, and the filters' work is done in Java (stubs/b/h/a/b), so it holds no function. */
