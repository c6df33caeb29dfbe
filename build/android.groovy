// Android glue for plain Maven, run by gmavenplus in generate-sources:
// 1 resolve profile "android-libraries" Gradle-style (highest version wins, this pom's
//   dependencyManagement forces, POM <dependencyManagement> aligns groups, artifact kind from <packaging>:
//   many AndroidX/Material POMs omit <type>aar</type>, so plain Maven fails on them);
// 2 unpack AARs, put classes.jar + libs/*.jar on the compile/test class path;
// 3 aapt (Debian, API 29 framework): app R.java + resource APK; library R classes extend the app's;
// 4 write com/android/tools/test_config.properties for Robolectric;
// 5 staged build: link src/main/java into target/staged-src, less the files that build/left-out.txt names.
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

// ---- 5. staged sources (the compilers read target/staged-src)
def srcRoot = new File(project.basedir, 'src/main/java').toPath(), staged = new File(project.build.directory, 'staged-src')
def leftOut = new File(project.basedir, 'build/left-out.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
staged.deleteDir()
srcRoot.toFile().eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.relativize(f.toPath()).toString()
    if (rel in leftOut) return
    def link = staged.toPath().resolve(rel)
    java.nio.file.Files.createDirectories(link.parent)
    java.nio.file.Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
}

def props = project.properties
def aapt = props['aapt'] ?: 'aapt', frameworkRes = props['framework.res'], appPkg = props['android.package']
if (!new File(frameworkRes).isFile()) throw new IllegalStateException("missing $frameworkRes: run ./build.sh")
def build = new File(project.build.directory)
def repoSys = session.container.lookup(RepositorySystem)
def rs = session.repositorySession, repos = project.remoteProjectRepositories
def resolve = { String c -> repoSys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(c), repos, null)).artifact.file }
def ga = { g, a -> "$g:$a".toString() }
def clean = { String v -> (v =~ /[\[(]?\s*([^,\])]+)/)[0][1].trim() }   // "[1.7.0]" -> "1.7.0"
def newer = { String x, String y -> y == null || new ComparableVersion(x) > new ComparableVersion(y) }

// ---- 1. resolve
def forced = (project.dependencyManagement?.dependencies ?: []).collectEntries { [ga(it.groupId, it.artifactId), it.version] }
def present = project.artifacts.collectEntries { [ga(it.groupId, it.artifactId), it] }   // Maven resolved these
def covers = { art, String scope -> art != null && (scope == 'test' || art.scope in ['compile', 'provided', 'system']) }
def roots = project.model.profiles.find { it.id == 'android-libraries' }?.dependencies ?: []
def excluded = roots.collectMany { d -> d.exclusions.collect { ga(it.groupId, it.artifactId) } } as Set
def constraint = [:], chosen = new LinkedHashMap()   // ga -> version ; ga -> [g, a, v, scope]
def queue = new ArrayDeque(roots.collect { [it.groupId, it.artifactId, it.version, it.scope ?: 'compile'] })
while (queue) {
    def (g, a, v, scope) = queue.poll()
    def key = ga(g, a)
    if (covers(present[key], scope) || key in excluded) continue
    v = forced[key] ?: clean(v)
    if (!forced[key] && constraint[key] && newer(constraint[key], v)) v = constraint[key]
    def prev = chosen[key]
    if (prev) {
        def up = newer(v, prev[2]), widen = prev[3] == 'test' && scope != 'test'
        if (!up && !widen) continue
        if (!up) v = prev[2]
        if (prev[3] != 'test') scope = prev[3]
    }
    chosen[key] = [g, a, v, scope]
    def desc = repoSys.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact("$g:$a:pom:$v"), repos, null))
    desc.managedDependencies.each {
        def k = ga(it.artifact.groupId, it.artifact.artifactId), mv = clean(it.artifact.version)
        if (forced[k] || !newer(mv, constraint[k])) return
        constraint[k] = mv
        def c = chosen[k]
        if (c && newer(mv, c[2])) queue << [c[0], c[1], mv, c[3]]
    }
    desc.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }.each {
        queue << [it.artifact.groupId, it.artifact.artifactId, it.artifact.version, scope == 'test' ? 'test' : 'compile']
    }
}

// ---- 2. unpack, fix resources for aapt v1, class path
def fwAttrs = ([aapt, 'dump', 'resources', frameworkRes].execute().text =~ /android:attr\/(\w+)/).collect { it[1] } as Set
def fixRes = { File res ->
    res.eachDir { d -> def m = d.name =~ /-v(\d+)(-|$)/; if (m.find() && (m.group(1) as int) > 29) d.deleteDir() }
    def xmls = []; res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:], defined = [] as Set
    xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        f.text = f.text
            .replaceAll(/<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/) { all, n, v -> macros[n] = v.trim(); '' }
            .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            .replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            .replaceAll(/<attr\b[^>]*?name="android:(\w+)"[^>]*?\/>/) { all, n ->   // no redefinition of framework attrs;
                if (n in fwAttrs) return "<attr name=\"android:$n\"/>"              // newer ones (lStar) become local
                defined.add(n) ? "<attr name=\"android_$n\" format=\"float|integer|boolean|color|dimension|reference|string\"/>" : "<attr name=\"android_$n\"/>"
            }
            .replaceAll(/(?s)<item\s+name="android:(\w+)"\s*>.*?<\/item>/) { all, n -> n in fwAttrs ? all : '' }
    }
    xmls.each { f ->
        def t = f.text
        if (!f.parentFile.name.startsWith('values'))
            t = t.replaceAll(/\s+android:(\w+)\s*=\s*"[^"]*"/) { all, n -> n in fwAttrs ? all : '' }.replace('"@id/', '"@+id/')
        for (int i = 0; i < 5 && t.contains('@macro/'); i++) t = t.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
        f.text = t
    }
}
def unpack = { File aar, String name ->
    def dir = new File(build, "aar/$name")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        new ZipFile(aar).withCloseable { z ->
            z.entries().findAll { !it.directory }.each { e ->
                def f = new File(dir, e.name); f.parentFile.mkdirs(); f.withOutputStream { it << z.getInputStream(e) }
            }
        }
        if (new File(dir, 'res').isDirectory()) fixRes(new File(dir, 'res'))
        new File(dir, '.done').text = aar.path
    }
    dir
}
def jarHandler = new DefaultArtifactHandler('jar'); jarHandler.addedToClasspath = true
def added = [], unpacked = []
def hasClasses = { File f -> new ZipFile(f).withCloseable { z -> z.entries().find { it.name.endsWith('.class') } != null } }
def addJar = { g, a, v, scope, String classifier, File f ->
    if (!hasClasses(f)) return   // Kotlin-multiplatform root artifacts hold metadata only
    def art = new MavenArtifact(g, a, v, scope, 'jar', classifier, jarHandler); art.file = f; added << art
}
present.values().findAll { it.type == 'aar' }.each { art ->   // AARs Maven resolved itself (androidx.test:monitor)
    def dir = unpack(art.file, "${art.groupId}-${art.artifactId}-${art.baseVersion}"); unpacked << dir
    if (new File(dir, 'classes.jar').isFile()) { art.file = new File(dir, 'classes.jar'); art.artifactHandler = jarHandler }
}
chosen.values().each { g, a, v, scope ->
    def mvn = present[ga(g, a)]   // Maven has it in test scope only: keep the newer (never guava's "-empty-" stub)
    if (mvn && !mvn.version.contains('empty-to-avoid') && newer(mvn.version, v)) v = mvn.version
    def packaging = (resolve("$g:$a:pom:$v").text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/).with { it.find() ? it.group(1) : 'jar' }
    if (packaging == 'pom') return
    if (packaging != 'aar') { addJar(g, a, v, scope, null, resolve("$g:$a:jar:$v")); return }
    def dir = unpack(resolve("$g:$a:aar:$v"), "$g-$a-$v"); unpacked << dir
    if (new File(dir, 'classes.jar').isFile()) addJar(g, a, v, scope, null, new File(dir, 'classes.jar'))
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.eachWithIndex { f, i -> addJar(g, a, v, scope, "lib$i", f) }
}
def all = new LinkedHashSet(project.artifacts.findAll { !chosen.containsKey(ga(it.groupId, it.artifactId)) })
all.addAll(added)
project.setResolvedArtifacts(all)
new File(build, 'host-classpath.txt').text = all.collect { it.file.path }.join(File.pathSeparator)   // ./start.sh
new File(build, 'android-libraries.txt').text = chosen.values().collect { it.join(':') }.sort().join('\n') + '\n'
log.info("android-libraries: ${chosen.size()} artifacts (target/android-libraries.txt)")

// ---- 3. aapt: R.java and resource APK
def resDirs = unpacked.collect { new File(it, 'res') }.findAll { it.isDirectory() && it.list().length > 0 }*.path
def packages = unpacked.collect { new File(it, 'AndroidManifest.xml') }.findAll { it.isFile() }
        .collect { (it.text =~ /package\s*=\s*"([^"]+)"/).with { m -> m.find() ? m.group(1) : null } }.findAll { it && it != appPkg } as Set
def genDir = new File(build, 'generated-sources/r'), apk = new File(build, 'resources.ap_')
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml'), assets = new File(project.basedir, 'src/main/assets')
genDir.mkdirs()
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', frameworkRes, '--custom-package', appPkg, '-J', genDir.path, '-F', apk.path, '-S', new File(project.basedir, 'src/main/res').path] +
          resDirs.collectMany { ['-S', it] } + (assets.isDirectory() ? ['-A', assets.path] : [])
def p = cmd.execute(), out = new StringBuffer(), err = new StringBuffer()
p.waitForProcessOutput(out, err)
if (p.exitValue() != 0) throw new IllegalStateException("aapt failed:\n$err")
def appR = new File(genDir, appPkg.replace('.', '/') + '/R.java')
appR.text = appR.text.replace('public static final class ', 'public static class ')
def types = (appR.text =~ /public static class (\w+)/).collect { it[1] }
packages.each { pkg ->   // library code reads pkg.R$type.name: the JVM finds static fields in superclasses
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = "package $pkg;\npublic final class R {\n" + types.collect { "    public static final class $it extends ${appPkg}.R.$it {}\n" }.join() + "}\n"
}
project.addCompileSourceRoot(genDir.path)
log.info("aapt: ${resDirs.size()} AAR res dirs; R for $appPkg + ${packages.size()} library packages")

// ---- 4. Robolectric (binary resources mode reads android_resource_apk)
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_merged_assets=${assets.path}\n" +
           "android_resource_apk=${apk.path}\nandroid_custom_package=${appPkg}\n"
