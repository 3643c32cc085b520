/*
 * Gson type token that keeps the List<ProgramSubject> element type for parsing.
 */
package com.soldania.epg.android.business;

import com.google.gson.reflect.TypeToken;
import com.soldania.epg.android.entity.ProgramSubject;

import java.util.List;

class ProgramSubjectListType extends TypeToken<List<ProgramSubject>>
{
}
