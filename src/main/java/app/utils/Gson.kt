package app.utils

import app.rx.ResponseUtils
import com.google.gson.Gson

/** The app's Gson, as the response parsing builds it. */
fun gson(): Gson = ResponseUtils.createGson()
