/*
 * Gives Gson the full generic type List<? extends Long> for parsing the displayed-envelope JSON
 * list.
 */
package com.welrarix.fino.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FilterDisplayEnvelopesType extends TypeToken<List<? extends Long>> {
  FilterDisplayEnvelopesType() {
    super();
  }
}
