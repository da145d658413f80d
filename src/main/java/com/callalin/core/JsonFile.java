/*
 * Base for the mod's JSON stores: the constructor reads the file once through Gson with the given
 * type, and subclasses change value and then call save, which creates the folder and rewrites the
 * whole file.
 */
package com.callalin.core;

import com.google.gson.Gson;

import java.io.*;
import java.lang.reflect.Type;
import java.nio.file.*;

// a value in a JSON file, read at start (a missing file means the default)
public class JsonFile<T> {
	protected T value;
	private final Path path;
	private final Type type;

	protected JsonFile(final Path path, final Type type, final T defaults) {
		this.path = path;
		this.type = type;
		try {
			this.value = Files.exists(path) ? new Gson().fromJson(Files.readString(path), type) : defaults;
		} catch (final IOException e) {
			// Read and write failures are rethrown unchecked, so they reach the caller of the
			// constructor or of save.
			throw new UncheckedIOException(e);
		}
	}

	protected void save() {
		try {
			Files.createDirectories(this.path.getParent());
			Files.writeString(this.path, new Gson().toJson(this.value, this.type));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
