package utterance

import com.google.gson.reflect.TypeToken

/** The type of a screen's stored utterances (a JSON array of strings), for Gson. */
class UtteranceListType : TypeToken<List<String>>()
