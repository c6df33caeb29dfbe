// Builds the stand-in of the native library "native-security-client" (stubs/native/*.c, a JNI shim)
// into target/native/libnative-security-client.so with gcc and the JNI headers of the JDK that runs
// Maven (${java.home}); run by gmavenplus in process-test-classes. Surefire puts target/native on
// java.library.path.
def javaHome = new File(System.getProperty('java.home'))
def include = new File(javaHome, 'include')
if (!new File(include, 'jni.h').isFile()) throw new IllegalStateException("no jni.h under $include: a full JDK is needed")
def out = new File(project.build.directory, 'native')
out.mkdirs()
def sources = new File(project.basedir, 'stubs/native').listFiles().findAll { it.name.endsWith('.c') }*.path.sort()
def cmd = ['gcc', '-shared', '-fPIC', '-O2', '-Wall', "-I$include", "-I${new File(include, 'linux')}",
           '-o', new File(out, 'libnative-security-client.so').path] + sources
def proc = cmd.execute()
proc.waitForProcessOutput(System.out, System.err)
if (proc.exitValue() != 0) throw new IllegalStateException("gcc failed: ${cmd.join(' ')}")
