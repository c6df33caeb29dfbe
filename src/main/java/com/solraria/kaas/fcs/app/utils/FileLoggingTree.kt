/*
 * Writes every Timber log call into a per-day HTML table under the app's external files directory.
 * The calling thread's name is padded or cut on the caller's thread, then the file append is sent
 * to an IO thread pool through the application coroutine scope. Each write creates the day's file
 * if needed, writes the page header only into an empty file, and appends one table row with time,
 * tag, level, thread and message.
 */
package com.solraria.kaas.fcs.app.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Number of leading thread-name characters kept when the thread label is longer than
 * TARGET_LENGTH_WITH_TAG.
 */
const val TARGET_LENGTH = 22

/**
 * Largest thread-label length that is padded rather than cut.
 */
const val TARGET_LENGTH_WITH_TAG = 25

class FileLoggingTree(context: Context) : Timber.DebugTree() {

    private val folderName = "logs"
    private val folderPath: String

    init {
        folderPath = "${context.getExternalFilesDir(null)?.path}${File.separator}$folderName"
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Read here, on the logging thread; inside the launched block Thread.currentThread would
        // name an IO pool thread instead.
        val threadLength = "T[${Thread.currentThread().name}] ".length
        // Example: thread main gives length 8, so getEmptyString(17) adds 18 spaces. A label over
        // 25 means a name of at least 22 characters, so the subSequence cut stays in range.
        val threadName = if (threadLength in Int.MIN_VALUE..TARGET_LENGTH_WITH_TAG) {
            "T[${Thread.currentThread().name}]${getEmptyString(TARGET_LENGTH_WITH_TAG - threadLength)}  "
        } else if (threadLength == TARGET_LENGTH_WITH_TAG) {
            "T[${Thread.currentThread().name}]  "
        } else {
            "T[ ${Thread.currentThread().name.subSequence(0, TARGET_LENGTH)}]  "
        }
        // File writes run on the app scope, off the calling thread
        FCSApplication.appCoroutineScope.launch(FcsSchedulers.IOLocalThreadPool.asCoroutineDispatcher()) {
            logSuspended(priority, tag, threadName, message)
        }
    }

    /**
     * Runs on the IO pool; every exception is caught below, so a failed write never reaches the
     * caller.
     */
    private fun logSuspended(priority: Int, tag: String?, threadName: String, message: String) {
        try {
            val directory = File(folderPath)
            if (!directory.exists()) {
                directory.mkdir()
            }
            // The formatters are made per call, so concurrent writes on the pool share no
            // SimpleDateFormat; the date picks the day's file and the hour goes into the row.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val hour = SimpleDateFormat("hh:mm:ss.SSS aaa", Locale.getDefault()).format(Date())
            val fileName = "$date.html"
            val filePath = "$folderPath${File.separator}$fileName"
            val logFile = File(filePath)
            // createNewFile does nothing when the file exists, so later calls on the same day
            // append to it.
            logFile.createNewFile()
            if (logFile.exists()) {
                FileOutputStream(logFile, true).use { fos ->
                if (logFile.length() == 0L) {
                    val header: ByteArray? = """<!DOCTYPE html>
<html>
<head>
<style>
body {
  background: rgb(46,54,58);
  font-family: "Monaco";
  font-size: 12px;
  color: white;
}
table {
  border: 0px;
  width: 100%;
}
pre {
  white-space: pre-wrap;
  white-space: -moz-pre-wrap;
  white-space: -pre-wrap;
  white-space: -o-pre-wrap;
  word-wrap: break-word;
  padding:0px;
  margin:0px;
}
.time-title {
  width: 130px;
}
.time {
  color: rgb(86,247,203);
}
.tag-title {
  width: 181px;
}
.tag {
  color: rgb(255,63,128);
}
.level-title {
  width: 10px;
}
.tag-debug {
  vertical-align: text-top;
  background: rgb(113,208,255);
  color: rgb(68,91,103);
  font-weight: bold;
  text-align: center;
}
.tag-info {
  background: rgb(172,246,190);
  color: rgb(67,91,103);
  font-weight: bold;
  text-align: center;
}
.tag-verbose {
  background: rgb(161,177,184);
  color: white;
  font-weight: bold;
  text-align: center;
}
.tag-warning {
  background: rgb(255,215,63);
  color: rgb(84,109,121);
  font-weight: bold;
  text-align: center;
}
.tag-error {
  background: rgb(255,81,81);
  color: white;
  font-weight: bold;
  text-align: center;
}
.thread-title {
  width: 160px;
}
.thread {
  color: rgb(255,63,128);
}
h1   {color: blue;}
p    {color: red;}
</style>
</head>
<body>
<table>
  <tr>
    <th valign="top" class="time-title">Date</th>
    <th valign="top" class="tag-title">Tag</th>
    <th valign="top" class="level-title">Level</th>
    <th valign="top" class="thread-title">Thread</th>
    <th valign="top">Message</th>
  </tr>""".toByteArray()
                    fos.write(header)
                }
                var level = ""
                var levelClass = ""
                // ASSERT reuses the error style; any other priority leaves level and class empty.
                when (priority) {
                    Log.VERBOSE -> {
                        levelClass = "tag-verbose"
                        level = "V"
                    }
                    Log.DEBUG -> {
                        levelClass = "tag-debug"
                        level = "D"
                    }
                    Log.INFO -> {
                        levelClass = "tag-info"
                        level = "I"
                    }
                    Log.WARN -> {
                        levelClass =  "tag-warning"
                        level = "W"
                    }
                    Log.ERROR -> {
                        levelClass = "tag-error"
                        level = "E"
                    }
                    Log.ASSERT -> {
                        levelClass = "tag-error"
                        level = "A"
                    }
                }
                var msg = message
                // Only a message that parses as a JSON object is pretty-printed; plain text such
                // as hello fails at asJsonObject, and the caught exception leaves the message
                // unchanged.
                try {
                    msg = toPrettyFormat(msg)
                } catch (e: Exception) {
                }

                // Tag and message are HTML-encoded, so markup in them shows as text; a null tag
                // prints as null.
                val text = "  <tr>\n" +
                        "    <td valign=\"top\" class=\"time\">$hour</td>\n" +
                        "    <td valign=\"top\" class=\"tag\">${TextUtils.htmlEncode(tag.toString())}</td>\n" +
                        "    <td valign=\"top\" class=\"$levelClass\">$level</td>\n" +
                        "    <td valign=\"top\" class=\"thread\">$threadName</td>\n" +
                        "    <td valign=\"top\"><div style=\"word-break:break-all;\"><pre>${TextUtils.htmlEncode(msg)}</pre></div></td>\n" +
                        "  </tr>\n"
                fos.write(text.toByteArray())
                }
            }
        } catch (e: Exception) {
            // Log.e goes straight to Logcat, so a failure here is not sent back through Timber
            // into this tree.
            Log.e("FileLoggingTree", "Error while logging into file", e)
        }
    }

    private fun toPrettyFormat(jsonString: String): String {
        val json = JsonParser.parseString(jsonString).asJsonObject
        return GsonBuilder().setPrettyPrinting().create().toJson(json)
    }

    /**
     * The range 0..length is inclusive, so length+1 spaces are appended; 17 gives 18.
     */
    private fun getEmptyString(length: Int): String {
        val sb = StringBuffer(length)
        for (i in 0..length) {
            sb.append(" ")
        }
        return sb.toString()
    }
}
